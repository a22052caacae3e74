/*
 * Describes a mini game entry: name, download and icon strings, a type, UI flags for download
 * progress and selection, and a Name holding titles per language. Name.getName picks the title for
 * the app's language code and can fall back to the entry's own name field.
 */
package com.cybemex.lib_common.old.model.minigame;

import android.text.TextUtils;

import app.callback2.ActionModel;

import app.toolkit.AppToolKit;

public class MiniGameItem implements ActionModel {
     public String name;
     public String download;
     public Name name_i18n;
     /**
      * Starts idle: finished, zero progress, not downloading and not selected.
      */
     public boolean isDownloading = false;
     public int progress = 0;
     public boolean isFinish = true;
     public boolean select = false;
     public String icon;
     public String type;

     @Override
     public String toString() {
          return "MiniGameItem{" +
                  "name='" + name + '\'' +
                  ", icon='" + icon + '\'' +
                  ", type='" + type + '\'' +
                  '}';
     }

     /**
      * Inner, not static, so getName can read the enclosing MiniGameItem's name.
      */
     public class Name implements ActionModel {
          public String en;
          public String ms;
          public String id;
          public String th;
          public String vi;

          /**
           * Checks ms, th, en, id and vi in turn against AppToolKit.getLanguageCode(). A matching
           * code with a non-empty title returns that title; a match with an empty title falls
           * through to the outer name. For example, code th with th empty yields the item's name.
           */
          public String getName() {
               if (TextUtils.equals(AppToolKit.getLanguageCode(), "ms")) {
                    if (!TextUtils.isEmpty(ms)) {
                         return ms;
                    }
               } else if (TextUtils.equals(AppToolKit.getLanguageCode(), "th")) {
                    if (!TextUtils.isEmpty(th)) {
                         return th;
                    }
               } else if (TextUtils.equals(AppToolKit.getLanguageCode(), "en")) {
                    if (!TextUtils.isEmpty(en)) {
                         return en;
                    }
               } else if (TextUtils.equals(AppToolKit.getLanguageCode(), "id")) {
                    if (!TextUtils.isEmpty(id)) {
                         return id;
                    }
               } else if (TextUtils.equals(AppToolKit.getLanguageCode(), "vi")) {
                    if (!TextUtils.isEmpty(vi)) {
                         return vi;
                    }
               } else {
                    // other languages: English name or nothing
                    if (!TextUtils.isEmpty(en)) {
                         return en;
                    }
                    // Unlike the five named codes, this branch never reaches the outer name. For
                    // example, code fr with en empty yields an empty string.
                    return "";
               }

               // Reached only from the five named codes when their title is empty.
               return name;
          }

          @Override
          public String toString() {
               return "Name{" +
                       "en='" + en + '\'' +
                       ", ms='" + ms + '\'' +
                       ", id='" + id + '\'' +
                       ", th='" + th + '\'' +
                       ", vi='" + vi + '\'' +
                       '}';
          }
     }

}
