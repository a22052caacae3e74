/*
 * Stand-in for the Matisse picker library's MimeType (com.zhihu.matisse), which no registry here
 * serves: the type the app's copy of Matisse takes its chosen media types in. No member is called.
 */
package com.zhihu.matisse;

public enum MimeType {
}
