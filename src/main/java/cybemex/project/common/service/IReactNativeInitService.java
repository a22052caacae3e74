/*
 * Lets a module contribute React Native packages by appending them to a list the caller supplies.
 */
package cybemex.project.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.facebook.react.ReactPackage;

import java.util.List;

public interface IReactNativeInitService extends IProvider {

    void addPackages(List<ReactPackage> packages);

}
