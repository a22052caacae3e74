/*
 * Upload request holder: file paths, a target platform and a cancel flag that defaults to false.
 */
package com.cybemex.lib_common.old.model;

import java.util.ArrayList;

public class UpLoadFileModel {
    public ArrayList<String> path;
    public
    String platform; //上传平台
    public boolean cancel = false;  //是否撤销

}
