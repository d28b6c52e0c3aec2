/*
 * ARouter service that hands out BehaviorHandler instances for calling, user info, photo preview,
 * file browsing and sharing. Each type parameter is inferred at the call site, so asking for the
 * wrong concrete type fails only at runtime with a ClassCastException.
 */
package com.garneren.lib.hybrid.eh.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;

public interface IBehavior extends IProvider {
    <T extends BehaviorHandler> T getCallPhoneBehavior();
    <T extends BehaviorHandler> T getUserInfoBehavior();
    <T extends BehaviorHandler> T getPreviewPhotoBehavior();
    <T extends BehaviorHandler> T getBrowseFileBehavior();
    <T extends BehaviorHandler> T getShareBehavior();
}
