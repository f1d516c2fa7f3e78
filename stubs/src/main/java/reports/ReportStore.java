// Stand-in for a Firebase In-App Messaging storage client (declaration only, for the library copy app/runtime/ContinuationHandler).
package reports;

public class ReportStore {
}
