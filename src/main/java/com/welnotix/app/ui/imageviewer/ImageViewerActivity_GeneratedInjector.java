package com.welnotix.app.ui.imageviewer;

/**
 * The Hilt component implements this; calling it fills the activity's injected fields.
 */
public interface ImageViewerActivity_GeneratedInjector {
  void injectImageViewerActivity(ImageViewerActivity imageViewerActivity);
}
