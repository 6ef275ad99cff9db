/*
 * Turns plan numbers into row indexes by subtracting one, so 1 gives 0 and 3 gives 2, while 0
 * would give -1.
 */
package enums;

/**
 * The premium screen's plan numbers (1 month, 2 year, 3 one-time) as the row index its selection
 * switch uses (0, 1, 2).
 */
public final class PlanRows {
    private PlanRows() {
    }

    public static int indexOf(int plan) {
        return plan - 1;
    }
}
