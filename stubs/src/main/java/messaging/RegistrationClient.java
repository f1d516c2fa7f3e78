// Stand-in for firebase-messaging's GmsRpc (declaration only, for the library copy app/runtime/ContinuationHandler).
package messaging;

public class RegistrationClient {
}
