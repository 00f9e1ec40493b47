package app.parking.data;

/**
 * Results of a hand-off to the terminal's payment app that carries no payment record, such as a
 * refund: success or failure, told apart by ExemptItem.isExempt().
 */
public class ActivityResults {

    public static ExemptItem success() {
        return new ExemptItem(true);
    }

    public static ExemptItem failure() {
        return new ExemptItem(false);
    }
}
