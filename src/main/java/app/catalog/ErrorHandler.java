/*
 * Serves as a value transformer that turns a Report into UTF-8 JSON bytes, and as an error
 * consumer that logs a Throwable. INSTANCE and ALT_INSTANCE behave the same.
 */
package app.catalog;

import java.nio.charset.Charset;

import encoding.ValueTransformer;
import functions.Consumer;
import logging.ErrorLogger;
import reports.Report;
import serialization.ReportJson;

public final class ErrorHandler implements Consumer, ValueTransformer {
    public static final ErrorHandler INSTANCE = new ErrorHandler();
    public static final ErrorHandler ALT_INSTANCE = new ErrorHandler();

    @Override
    public Object apply(Object obj) {
        Report report = (Report) obj;
        // Encodes with ReportJson.ENCODER first, then takes the string's bytes in UTF-8 whatever
        // the platform default charset is.
        return ReportJson.ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public void accept(Object obj) {
        Throwable e = (Throwable) obj;
        byte[] bytes = DeliveryQueueService.bytes;
        ErrorLogger.log(e);
    }
}
