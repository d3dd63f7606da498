/*
 * Base class for binary nodes with two modes, and left is always evaluated before right. Mode 0
 * converts both operands to numbers and delegates to computeNumbers. Any other mode performs a
 * comparison, which subclasses interpret through isMatch, compareStrings or compareObjects.
 */
package app.ads3;

import java.math.BigDecimal;

public abstract class NumericBinaryOperation extends BinaryExpression {
    public final int mode;

    public NumericBinaryOperation(AdValueStep adValueStep, AdValueStep adValueStep2, int i) {
        super(adValueStep, adValueStep2);
        this.mode = i;
    }

    @Override
    public AdResult evaluate(AdContext adContext, AdQualityEventHandler adQualityEventHandler) {
        switch (this.mode) {
            case 0:
                return new AdResult(computeNumbers(this.left.execute(adContext, adQualityEventHandler).asNumber(), right.execute(adContext, adQualityEventHandler).asNumber()));
            default:
                Object obj = this.left.execute(adContext, adQualityEventHandler).value;
                Object obj2 = right.execute(adContext, adQualityEventHandler).value;
                try {
                    // Operands are compared as BigDecimal values parsed from their text. So 10 and
                    // 10.0 compare equal, because compareTo ignores scale and returns 0, and
                    // isMatch maps the sign of the result to a boolean.
                    return new AdResult(Boolean.valueOf(isMatch(new BigDecimal(obj.toString()).compareTo(new BigDecimal(obj2.toString())))));
                } catch (Exception e) {
                    // Any parse failure, such as non-numeric text or a null operand, falls back to
                    // compareStrings when both operands are Strings and to compareObjects
                    // otherwise.
                    return ((obj instanceof String) && (obj2 instanceof String)) ? new AdResult(Boolean.valueOf(compareStrings((String) obj, (String) obj2))) : new AdResult(Boolean.valueOf(compareObjects(obj, obj2)));
                }
        }
    }

    public abstract Number computeNumbers(Number number, Number number2);

    public abstract boolean isMatch(int i);

    public abstract boolean compareObjects(Object obj, Object obj2);

    public abstract boolean compareStrings(String str, String str2);
}
