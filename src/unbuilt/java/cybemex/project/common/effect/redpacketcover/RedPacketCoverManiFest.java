/*
 * Red packet cover manifest bean: a reload flag, a version number and a list of cover entries,
 * each with localized names and conditions and a list of resource items. getItemData looks up an
 * entry by cover type. The toString overrides nest, so printing the manifest prints every entry
 * and resource item.
 */
package cybemex.project.common.effect.redpacketcover;

import android.text.TextUtils;

import com.mirezo.CollectionUtils;

import java.util.List;

import bean.BaseBean2;

/**
 * 红包封面
 */
public class RedPacketCoverManiFest implements BaseBean2 {

   /**
    * 红包皮肤是否改变 （true 改变 fasle 没有改变）
    */
   public boolean reload;
   public int version;

   public List<Data> data;

   /**
    * Returns the first entry whose cover_type equals coverType, or null when data is null or empty
    * or nothing matches; TextUtils.equals lets a null coverType match an entry with a null
    * cover_type.
    */
   public Data getItemData(String coverType) {
      if (!CollectionUtils.isEmpty(data)) {
         for (Data temp : data) {
            if (TextUtils.equals(temp.cover_type, coverType)) {
               return temp;
            }
         }
      }
      return null;
   }

   @Override
   public String toString() {
      // Concatenation calls List.toString, which calls each Data's toString, so the output nests
      // every entry; a null list prints as null.
      return "RedPacketCoverManiFest{" +
              "reload=" + reload +
              ", version=" + version +
              ", data=" + data +
              '}';
   }

   /**
    * The localized name and condition fields default to empty strings, so they stay empty rather
    * than null when never assigned; name and resouces have no default and stay null.
    */
   public static class Data implements BaseBean2 {
      /**
       * 封面类型
       */
      public String cover_type;
      /**
       * 封面名称
       */
      public String name;
      /**
       * 封面名称 中文繁体
       */
      public String cover_name_zh_hant = "";
      /**
       * 封面名称 中文简体
       */
      public String cover_name_zh_hans = "";
      /**
       * 封面条件
       */
      public String condition = "";
      /**
       * 封面条件 中文繁体
       */
      public String cover_condition_zh_hant = "";
      /**
       * 封面条件 中文简体s
       */
      public String cover_condition_zh_hans = "";

      /**
       * 资源信息
       */
      public List<RedPacketCoverManiFestItem> resouces;

      @Override
      public String toString() {
         // Each text field is wrapped in single quotes so an empty value reads differently from
         // null, and resouces expands through each item's toString.
         return "Data{" +
                 "cover_type='" + cover_type + '\'' +
                 ", name='" + name + '\'' +
                 ", cover_name_zh_hant='" + cover_name_zh_hant + '\'' +
                 ", cover_name_zh_hans='" + cover_name_zh_hans + '\'' +
                 ", condition='" + condition + '\'' +
                 ", cover_condition_zh_hant='" + cover_condition_zh_hant + '\'' +
                 ", cover_condition_zh_hans='" + cover_condition_zh_hans + '\'' +
                 ", resouces=" + resouces +
                 '}';
      }
   }

   /**
    * Resource item repeating the cover's type, names and conditions alongside an image download
    * path, a relative local path and a resource type; unlike Data, name defaults to an empty
    * string.
    */
   public static class RedPacketCoverManiFestItem implements BaseBean2 {
      /**
       * 下载路径
       */
      public String image;

      /**
       * 存储相对路径
       */
      public String local;

      /**
       * 资源类型
       */
      public String resouce_type;

      /**
       * 封面类型
       */
      public String cover_type;

      /**
       * 封面名称
       */
      public String name ="";


      /**
       * 封面名称 中文繁体
       */
      public String cover_name_zh_hant = "";
      /**
       * 封面名称 中文简体
       */
      public String cover_name_zh_hans = "";
      /**
       * 封面条件
       */
      public String condition = "";
      /**
       * 封面条件 中文繁体
       */
      public String cover_condition_zh_hant = "";
      /**
       * 封面条件 中文简体s
       */
      public String cover_condition_zh_hans = "";

      @Override
      public String toString() {
         return "RedPacketCoverManiFestItem{" +
                 "image='" + image + '\'' +
                 ", local='" + local + '\'' +
                 ", resouce_type='" + resouce_type + '\'' +
                 ", cover_type='" + cover_type + '\'' +
                 ", name='" + name + '\'' +
                 ", cover_name_zh_hant='" + cover_name_zh_hant + '\'' +
                 ", cover_name_zh_hans='" + cover_name_zh_hans + '\'' +
                 ", condition='" + condition + '\'' +
                 ", cover_condition_zh_hant='" + cover_condition_zh_hant + '\'' +
                 ", cover_condition_zh_hans='" + cover_condition_zh_hans + '\'' +
                 '}';
      }
   }
}
