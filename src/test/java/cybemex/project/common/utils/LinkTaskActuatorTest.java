package cybemex.project.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Linked tasks run from the head of the chain in link order, whichever task is executed. */
public class LinkTaskActuatorTest {

    @Test
    public void executeOnAnyTaskRunsTheWholeChainOnceInOrder() {
        StringBuilder order = new StringBuilder();
        LinkTaskActuator.Task first = new LinkTaskActuator.Task(() -> order.append('a'));
        LinkTaskActuator.Task last = first.link(new LinkTaskActuator.Task(() -> order.append('b')))
                .link(new LinkTaskActuator.Task(() -> order.append('c')));
        last.execute();
        first.execute();
        assertEquals("abc", order.toString());
    }
}
