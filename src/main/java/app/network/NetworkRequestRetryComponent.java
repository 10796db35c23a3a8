/*
 * Network retry policy on top of RetryComponent, using the default retry config and a child logger
 * named after the class. isRetryableError accepts any IOException, judges RequestEndedException
 * and ApiException by their status code, and rejects every other Throwable.
 */
package app.network;

import app.errors2.ApiException;
import app.errors2.RequestEndedException;
import app.logging.Logger;
import app.retry.RetryComponent;
import app.retry.RetryDefaults;

import java.io.IOException;

public final class NetworkRequestRetryComponent extends RetryComponent {
   public final Logger logger;

   public NetworkRequestRetryComponent(Logger parentLogger) {
      super(RetryDefaults.defaultConfig());
      this.logger = parentLogger.createLogger("NetworkRequestRetryComponent");
   }

   @Override
   public final Logger getLogger() {
      return this.logger;
   }

   // I/O failures, HTTP 429 and 5xx responses are retried.
   @Override
   public final boolean isRetryableError(Throwable error) {
      boolean isIoError = error instanceof IOException;
      boolean retryable = true;
      if(!isIoError) {
         int code;
         if(error instanceof RequestEndedException) {
            code = ((RequestEndedException)error).code;
            // Worked codes: 429 and 503 stay retryable, while 404 and 600 are refused because 404
            // < 500 and 600 >= 600.
            if(code != 429 && (500 > code || code >= 600)) {
               retryable = false;
            }
         } else if(error instanceof ApiException) {
            code = ((ApiException)error).code;
            if(code != 429 && (500 > code || code >= 600)) {
               retryable = false;
            }
         } else {
            // Any other exception type is reported as not retryable.
            retryable = false;
         }
      }

      return retryable;
   }
}
