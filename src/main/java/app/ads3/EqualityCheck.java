/*
 * Implements an equal or not-equal comparison over two operand steps: mode 0 means equal and every
 * other mode means not equal. Each override branches on the same mode, so the symbol, the integer
 * test, the identity test and the string test always agree in sense.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class EqualityCheck extends NumericBinaryOperation {
    /**
     * Zero selects equality, and every other value, negative included, selects inequality.
     */
    public final int mode;

    public EqualityCheck(AdValueStep left, AdValueStep right, int mode) {
        super(left, right, 1);
        this.mode = mode;
    }

    @Override
    public final String getSymbol() {
        switch (this.mode) {
            case 0:
                return StringFog.decrypt("", "");
            default:
                return StringFog.decrypt("", "");
        }
    }

    @Override
    public final boolean isMatch(int value) {
        // For example, mode 0 with value 0 returns true, and mode 1 with value 0 returns false.
        switch (this.mode) {
            case 0:
                return value == 0;
            default:
                return value != 0;
        }
    }

    @Override
    public final boolean compareObjects(Object first, Object second) {
        switch (this.mode) {
            case 0:
                // Compares references, so two equal but distinct objects count as different here.
                return first == second;
            default:
                return first != second;
        }
    }

    @Override
    public final boolean compareStrings(String first, String second) {
        switch (this.mode) {
            case 0:
                // Compares by content; a null first argument throws NullPointerException, while a
                // null second argument only makes equals false.
                return first.equals(second);
            default:
                return !first.equals(second);
        }
    }
}
