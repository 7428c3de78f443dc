package pt.wm.pyramidquiz

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide module used for integrating Glide Lib.
 * **/
@GlideModule
class WAppGlideModule : AppGlideModule()
