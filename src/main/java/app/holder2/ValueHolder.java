package app.holder2;

/**
 * Wraps one String that is fixed when the object is constructed.
 */
public class ValueHolder {

    public final String value;
    public  ValueHolder(String value){
        this.value=value;
    }
  public String  getValue(){
        return value;
  }

}
