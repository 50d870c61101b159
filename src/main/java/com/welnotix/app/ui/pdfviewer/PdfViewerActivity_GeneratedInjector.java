package com.welnotix.app.ui.pdfviewer;

/**
 * The Hilt component implements this; calling it fills the activity's injected fields.
 */
public interface PdfViewerActivity_GeneratedInjector {
  void injectPdfViewerActivity(PdfViewerActivity pdfViewerActivity);
}
