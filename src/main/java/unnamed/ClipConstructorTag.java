package unnamed;

public class ClipConstructorTag {
}
