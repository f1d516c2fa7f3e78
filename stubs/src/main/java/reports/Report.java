// Stand-in for a Firebase In-App Messaging proto value (declaration only, for the library copy app/runtime/ContinuationHandler).
package reports;

public class Report {
}
