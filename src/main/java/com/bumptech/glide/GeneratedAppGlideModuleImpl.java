// The app's generated Glide module (what Glide's annotation processor writes): Glide looks it up by this name and hands registration to app.glide.ImageLoaderModule.
package com.bumptech.glide;

import android.content.Context;

import app.glide.ImageLoaderModule;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ImageLoaderModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new ImageLoaderModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }
}
