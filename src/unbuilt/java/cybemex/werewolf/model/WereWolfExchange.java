package cybemex.werewolf.model;

import java.util.ArrayList;
import java.util.List;

import bean.BaseBean2;

/*
 * 魔术师server action data数据
 */
public class WereWolfExchange implements BaseBean2 {

    /*可选的位置*/
    public List<Integer> alives = new ArrayList<>();

    /*上一次交换的位置*/
    public List<Integer> last_exchanged = new ArrayList<>(0);

    /*魔术师位置*/
    public int magician_position;

    /*持续时间*/
    public int duration;
}
