/*
 * Holds a fixed array of sub-expressions that is copied from a list at construction. Evaluating it
 * runs every clause in order and collects their values into one list step. Equality and hashing
 * compare the clauses element by element.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListExpression extends Expression {

    public final Expression[] clauses;

    public ListExpression(ArrayList clauses) {
        this.clauses = new Expression[clauses.size()];
        clauses.toArray(this.clauses);
    }

    @Override
    public final boolean equals(Object rhs) {
        if (this == rhs) {
            return true;
        }
        if (!super.equals(rhs)) {
            return false;
        }
        ListExpression other = (ListExpression) rhs;
        return Arrays.equals(this.clauses, other.clauses);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.clauses);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringFog.decrypt("", "")).append(Expression.join(this.clauses));
        return AdUtils.build(builder, "", "");
    }

    @Override
    public final AdValueStep evaluateInternal(AdContext context, AdQualityEventHandler handler) {
        ArrayList values = new ArrayList();
        for (Expression clause : this.clauses) {
            // Only each step's value is kept, in clause order; every clause is evaluated, and null
            // values are kept as list entries.
            values.add(clause.evaluate(context, handler).value);
        }
        return new AdValueStep(values);
    }
}
