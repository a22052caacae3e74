package cybemex.thirdparty.leancloud.chatkit.event;

/**
 * Posted (on EventBus and through RxToolKit) when the user leaves a room: every open room screen,
 * conversation and room dialog that hears it closes itself. It carries no data.
 */
public class FinishConversationEvent {
}
