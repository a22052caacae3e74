package pet;

/** A pet left the room's scene (RxToolKit event). */
public class RoleRemovedEvent {
    private final String petId;

    public RoleRemovedEvent(String petId) {
        this.petId = petId;
    }

    public String getPetId() {
        return petId;
    }
}
