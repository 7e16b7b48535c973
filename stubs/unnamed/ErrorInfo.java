/*
 * Stand-in for the result type of the in-app billing sample helper (IabResult) that Version B's
 * billing code was written against: a response code and a message.
 */
package unnamed;

public class ErrorInfo {
    int response;
    String message;

    public ErrorInfo(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
