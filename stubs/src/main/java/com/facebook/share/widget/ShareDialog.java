// Stand-in for the Facebook SDK ShareDialog. The app only declares a field of this type and never
// uses it, so it carries no members.
package com.facebook.share.widget;

public class ShareDialog {
}
