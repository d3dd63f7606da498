/*
 * Binary arithmetic node that passes mode 0 to NumericBinaryOperation, so evaluation goes through
 * computeNumbers with both operands converted by asNumber. The operator code selects division (0),
 * multiplication (1), remainder (2) or, for any other value, subtraction. getSymbol returns the
 * matching display text.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ArithmeticOperation extends NumericBinaryOperation {
    public final int operator;

    public ArithmeticOperation(AdValueStep adValueStep, AdValueStep adValueStep2, int i) {
        // Mode 0 makes the base class route evaluate to computeNumbers.
        super(adValueStep, adValueStep2, 0);
        this.operator = i;
    }

    @Override
    public String getSymbol() {
        switch (this.operator) {
            case 0:
                return StringFog.decrypt("", "");
            case 1:
                return StringFog.decrypt("", "");
            case 2:
                return StringFog.decrypt("", "");
            default:
                return StringFog.decrypt("", "");
        }
    }

    @Override
    public Number computeNumbers(Number number, Number number2) {
        // The (Number) casts keep each result boxed in its own type instead of numeric promotion.
        switch (this.operator) {
            case 0:
                // Every operator uses the same widening rule: any Double gives a Double, otherwise
                // any Long gives a Long, otherwise int. So 7 / 2 gives Integer 3, 7L / 2 gives
                // Long 3 and 7.0 / 2 gives Double 3.5. Integer division or remainder by zero
                // throws ArithmeticException, while the Double path yields Infinity or NaN.
                return (((number instanceof Double) || (number2 instanceof Double)) ? Double.valueOf(number.doubleValue() / number2.doubleValue()) : ((number instanceof Long) || (number2 instanceof Long)) ? Long.valueOf(number.longValue() / number2.longValue()) : (Number) Integer.valueOf(number.intValue() / number2.intValue()));
            case 1:
                return (((number instanceof Double) || (number2 instanceof Double)) ? Double.valueOf(number.doubleValue() * number2.doubleValue()) : ((number instanceof Long) || (number2 instanceof Long)) ? Long.valueOf(number.longValue() * number2.longValue()) : (Number) Integer.valueOf(number.intValue() * number2.intValue()));
            case 2:
                // Remainder keeps the sign of the dividend, so -7 % 3 gives -1.
                return (((number instanceof Double) || (number2 instanceof Double)) ? Double.valueOf(number.doubleValue() % number2.doubleValue()) : ((number instanceof Long) || (number2 instanceof Long)) ? Long.valueOf(number.longValue() % number2.longValue()) : (Number) Integer.valueOf(number.intValue() % number2.intValue()));
            default:
                // Any unrecognised code subtracts, so 5 - 7 gives Integer -2.
                return (((number instanceof Double) || (number2 instanceof Double)) ? Double.valueOf(number.doubleValue() - number2.doubleValue()) : ((number instanceof Long) || (number2 instanceof Long)) ? Long.valueOf(number.longValue() - number2.longValue()) : (Number) Integer.valueOf(number.intValue() - number2.intValue()));
        }
    }
}
