/*
 * Declares one HTTP exchange: request body sink and headers, flush and finish, then response
 * headers, content length and body, plus connection access and cancel.
 */
package unnamed;

import java.io.IOException;

public interface HttpExchangeCodec {
    RequestSink createRequestBody(HttpRequest request, long contentLength);

    void writeRequestHeaders(HttpRequest request) throws IOException;

    void flushRequest();

    void finishRequest();

    ResponseBuilder readResponseHeaders(boolean expectContinue);

    long reportedContentLength(HttpResponse response);

    ResponseSource openResponseBody(HttpResponse response);

    HttpConnection connection();

    void cancel();
}
