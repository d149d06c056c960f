/*
 * Stand-in helper shared by the ad-SDK stand-ins under stubs/ (not a real SDK): an error code and
 * message, printed with the class name.
 */
package standin;

public class CodedError {
    private final int mErrorCode;
    private final String mErrorMessage;

    protected CodedError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + mErrorCode + ", message=" + mErrorMessage + "}";
    }
}
