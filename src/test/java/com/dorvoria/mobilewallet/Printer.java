/*
 * Lets a test print a WebView page and read back what was printed. The Spooler shadow drives any
 * adapter through start, layout, write and finish in one synchronous call. With the Engine shadow,
 * that adapter writes the page's HTML. Results land in the two static fields, so each print
 * overwrites the previous one's values.
 */
package com.dorvoria.mobilewallet;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The phone's printing (use with @Config(shadows = {Printer.Engine.class, Printer.Spooler.class})):
 * the WebView engine's print adapter writes the loaded page (its HTML text stands in for the PDF the
 * engine renders), and the print spooler runs a job through the adapter at once, keeping its name
 * and the document written.
 */
public final class Printer {
    private Printer() { }

    /**
     * Set by Spooler.print before the adapter runs; holds the name of the most recent job.
     */
    public static String jobName;
    /**
     * The text read back from the file the adapter wrote, decoded as UTF-8.
     */
    public static String document;

    @Implements(WebView.class)
    public static class Engine extends ShadowWebView {
        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            // Read when the adapter is created, so a page loaded later is not what gets printed.
            String page = getLastLoadDataWithBaseURL().data;
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes old, PrintAttributes attrs, CancellationSignal s, LayoutResultCallback cb, Bundle extras) {
                    // Reports layout done with the job name as the document name; true marks the
                    // layout as changed.
                    cb.onLayoutFinished(new PrintDocumentInfo.Builder(name).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor out, CancellationSignal s, WriteResultCallback cb) {
                    try (FileOutputStream o = new FileOutputStream(out.getFileDescriptor())) {
                        o.write(page.getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        // Reports the failure and returns, so the success callback below is not
                        // also called.
                        cb.onWriteFailed(e.toString());
                        return;
                    }
                    cb.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
                }
            };
        }
    }

    @Implements(PrintManager.class)
    public static class Spooler {
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attrs) throws Exception {
            jobName = name;
            // The adapter writes into this temporary file, and it is read back after the
            // descriptor is closed.
            File f = File.createTempFile("print", ".pdf");
            // Start, layout, write and finish run in the order the print framework uses; the
            // anonymous callbacks ignore what the adapter reports.
            adapter.onStart();
            adapter.onLayout(null, attrs, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() { }, null);
            try (ParcelFileDescriptor out = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
                adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() { });
            }
            // The spooler does not wait for a callback, so this relies on the adapter writing
            // before onWrite returns.
            document = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            adapter.onFinish();
            // No PrintJob is produced, so callers get null.
            return null;
        }
    }
}
