// Stand-in for a Firebase In-App Messaging cache client holding its storage client (declaration only, for the library copy app/runtime/ContinuationHandler).
package reports;

public class ReportUploader {

    public ReportStore store;
}
