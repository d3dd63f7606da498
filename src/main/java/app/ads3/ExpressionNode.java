package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Expression element being tracked for execution.
 */
public abstract class ExpressionNode {

    /**
     * Evaluates this node.
     *
     * @param ctx        Ad execution context.
     * @param controller Controller passed on to the evaluation.
     * @return Result of evaluation.
     */
    public abstract AdResult evaluate(AdContext ctx, AdQualityEventHandler controller);

    /**
     * Evaluates this node while it is registered on the context's stack.
     *
     * @param ctx        Ad execution context.
     * @param controller Controller passed on to the evaluation and to reported errors.
     * @return Result of expression evaluation.
     * @throws AdException If expression evaluation fails with an error.
     */
    public final AdResult execute(AdContext ctx, AdQualityEventHandler controller) {
        try {

            // register
            ctx.stack.add(this);

            AdResult result = evaluate(ctx, controller);
            ctx.pop(this);
            return result;

        } catch (AdException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new AdException(controller, ctx, StringFog.decrypt("", "") + this + "\n" + ex, ex);
        }
    }

    public int getWeight() {
        return 1;
    }

    public int getWeightFor(AdContext ctx) {
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
