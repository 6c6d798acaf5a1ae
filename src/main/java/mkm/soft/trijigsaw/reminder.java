package mkm.soft.trijigsaw;

/**
 * The reminder module. The game's classes only declare a field of this type and call none of its
 * members.
 */
public class reminder {
}
