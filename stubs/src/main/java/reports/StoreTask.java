// Stand-in for a Firebase In-App Messaging storage-write callable (declaration only, for the library copy app/runtime/ContinuationHandler).
package reports;

public final class StoreTask {

    public StoreTask(ReportStore store, Report report) {
    }
}
