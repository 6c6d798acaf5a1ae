package mkm.soft.trijigsaw;

/**
 * The views utilities module. The game's classes only declare a field of this type and call none
 * of its members.
 */
public class xuiviewsutils {
}
