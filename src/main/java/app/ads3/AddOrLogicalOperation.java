/*
 * Evaluates a two-operand expression node whose operator code picks one of three behaviours: 0
 * adds numbers or joins text, 1 returns the first truthy operand, and any other code gives a
 * boolean AND. Operands come from the left and right steps inherited from BinaryExpression.
 * getSymbol returns the display text for the same three cases.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AddOrLogicalOperation extends BinaryExpression {
    /**
     * Operator code. Only 0 and 1 are matched explicitly; every other value takes the default
     * branch in both getSymbol and evaluate.
     */
    public final int operator;

    public AddOrLogicalOperation(AdValueStep adValueStep, AdValueStep adValueStep2, int i) {
        super(adValueStep, adValueStep2);
        this.operator = i;
    }

    @Override
    public String getSymbol() {
        switch (this.operator) {
            case 0:
                return StringFog.decrypt("", "");
            case 1:
                return StringFog.decrypt("", "");
            default:
                return StringFog.decrypt("", "");
        }
    }

    @Override
    public AdResult evaluate(AdContext adContext, AdQualityEventHandler adQualityEventHandler) {
        AdResult adResult;
        switch (this.operator) {
            case 0:
                AdResult adResultA = left.execute(adContext, adQualityEventHandler);
                AdResult adResultA2 = this.right.execute(adContext, adQualityEventHandler);
                // If either operand is a String, the result is a concatenation, so 1 and "a" give
                // "1a". The empty-string prefix renders a null value as the text null.
                if ((adResultA.value instanceof String) || (adResultA2.value instanceof String)) {
                    adResult = new AdResult("" + adResultA.value + adResultA2.value);
                } else {
                    Number numberA = adResultA.asNumber();
                    Number numberA2 = adResultA2.asNumber();
                    // Widening order is Double over Long over Integer, so 2 + 3L gives Long 5 and
                    // 2 + 1.5 gives Double 3.5. The int path wraps on overflow.
                    if ((numberA instanceof Double) || (numberA2 instanceof Double)) {
                        return new AdResult(Double.valueOf(numberA.doubleValue() + numberA2.doubleValue()));
                    }
                    if ((numberA instanceof Long) || (numberA2 instanceof Long)) {
                        return new AdResult(Long.valueOf(numberA.longValue() + numberA2.longValue()));
                    }
                    adResult = new AdResult(Integer.valueOf(numberA.intValue() + numberA2.intValue()));
                }
                return adResult;
            case 1:
                AdResult adResultA3 = left.execute(adContext, adQualityEventHandler);
                // Short-circuit: right is evaluated only when left is not truthy. When left is
                // truthy, the left result itself is returned, not a boolean.
                return !adResultA3.asBoolean() ? this.right.execute(adContext, adQualityEventHandler) : adResultA3;
            default:
                // Java && evaluates right only when left is truthy. The result is always a
                // Boolean.
                return new AdResult(Boolean.valueOf(left.execute(adContext, adQualityEventHandler).asBoolean() && this.right.execute(adContext, adQualityEventHandler).asBoolean()));
        }
    }
}
