/*
 * Holds a single PersonalData in a static field, with a getter and a setter that are both
 * synchronized on the class.
 */
package cybemex.project.common;

import com.cybemex.lib_common.old.model.PersonalData;

@Deprecated
public class PersonalDataHolder {

    public static PersonalData personalData;

    public synchronized static PersonalData getPersonalData() {
        return personalData;
    }

    public synchronized static void setPersonalData(PersonalData personalData) {
        PersonalDataHolder.personalData = personalData;
    }
}
