// Stand-in for firebase-installations' InstallationTokenResult (declaration only, for the library copy app/runtime/ContinuationHandler).
package installations;

public abstract class InstallationToken {

    public abstract String getToken();
}
