/*
 * Issue-related service calls: XML commands that list issues and delete messages, and REST GETs
 * for issue info and page metadata. getIssues registers SAX listeners on an XmlRequest and then
 * executes it. Each issue element creates an IssueDateInfo, fills it from the element's attributes
 * and appends it to the response. The element's text goes to an IssueDateListener that shares the
 * same holder. createDateFormat hands out a fresh US-locale yyyy-MM-dd formatter.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

import app.main.ValueHolder;
import logging.ErrorLogger;
import io.reactivex.rxjava3.core.Single;

/**
 * Issue requests via XML and REST.
 */
public final class IssueRequests {

    /**
     * Copies optional attributes onto the holder's current IssueDateInfo, so the holder must
     * already hold a value. expunge-id wins when both expunge attributes are present, and a
     * missing attribute leaves its field unchanged.
     */
    public static void parseIssueAttributes(ValueHolder<IssueDateInfo> dateInfo, Attributes attributes) {
        if (attributes.getIndex("expunge-id") != -1) {
            dateInfo.value.expunge = attributes.getValue("expunge-id");
        } else if (attributes.getIndex("expunge-version") != -1) {
            dateInfo.value.expunge = attributes.getValue("expunge-version");
        }

        // A malformed issue-version is logged and leaves issueVersion as it was, so the parse goes
        // on to the cid attribute.
        try {
            String issueVersion = attributes.getValue("issue-version");
            if (issueVersion != null) {
                dateInfo.value.issueVersion = Integer.parseInt(issueVersion);
            }
        } catch (NumberFormatException e) {
            ErrorLogger.error(e);
        }

        if (attributes.getIndex("cid") != -1) {
            dateInfo.value.cid = attributes.getValue("cid");
        }
    }

    public static SimpleDateFormat createDateFormat() {
        // Returns a new instance on every call, because SimpleDateFormat is not thread-safe and
        // must not be shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static void deleteMessages(Service service, List<Long> messageIds) {
        // A null or empty list sends no request at all.
        if (messageIds == null || messageIds.size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (long id : messageIds) {
            // Each id becomes an element such as <message id='42'/>. The elements are concatenated
            // with no wrapper, and ids are longs, so no escaping is needed.
            sb.append("<message id='").append(id).append("'/>");
        }

        XmlRequest request = new XmlRequest("delete-messages", false);
        request.body = sb.toString();
        request.execute(service, null);
    }

    /**
     * Asks the service for the publication's issues (the get-issues command); the reply lists them
     * newest first. Runs on the calling thread.
     */
    public static GetIssuesResponse getIssues(Service service, String cid) {
        GetIssuesResponse response = new GetIssuesResponse();
        response.service = service;
        ValueHolder<IssueDateInfo> current = new ValueHolder<>();
        XmlRequest request = new XmlRequest("get-issues", false);
        // The cid is escaped before it is embedded in the XML body.
        request.body = "<CID>" + request.escapeXml(cid) + "</CID>";
        // The publication's own cid and title come from the attributes of the issues element.
        request.root.getChild("issues").setStartElementListener(attributes -> {
            response.cid = attributes.getValue("cid");
            response.title = attributes.getValue("title");
        });
        android.sax.Element issue = request.root.getChild("issues").getChild("issue");
        issue.setStartElementListener(attributes -> {
            // The holder is repointed to a new IssueDateInfo for each issue element, and the
            // end-text listener receives this same holder.
            current.value = new IssueDateInfo();
            parseIssueAttributes(current, attributes);
            response.issues.add(current.value);
        });
        issue.setEndTextElementListener(new IssueDateListener(current));
        // The issues list keeps document order, because each issue is appended as its start tag is
        // read.
        request.execute(service, null);
        return response;
    }

    public static Single<JsonElement> fetchIssueInfo(Service service, String issue) {
        ServiceRequest request = new ServiceRequest(service, "IssueInfo/GetIssueInfo/");
        request.addParam("issue", issue);
        return request.get();
    }

    public static Single<JsonElement> fetchPagesMetadata(Service service, String issue, int... pageNumbers) {
        StringBuilder joinedPageNumbers = new StringBuilder();
        boolean first = true;
        // Example: pages 1, 2 and 5 join to "1,2,5", while no page numbers sends an empty
        // pagenumbers parameter.
        for (int pageNumber : pageNumbers) {
            if (first) {
                first = false;
            } else {
                joinedPageNumbers.append(",");
            }
            joinedPageNumbers.append(pageNumber);
        }

        ServiceRequest request = new ServiceRequest(service, "pagesmetadata");
        request.addParam("issue", issue);
        request.addParam("pagenumbers", joinedPageNumbers.toString());
        return request.get();
    }
}
