/*
 * Fixed set of report categories, with no values or behavior attached.
 */
package app.news;

public enum ReportType {
	ANALYTICS,
	LOGS,
	CRASH_LOG,
	REPORT;
}
