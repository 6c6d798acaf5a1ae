// Replacement of the date utilities module: the project only declares a field of this type and
// calls none of its members.
package b4a.example;

public class dateutils {
}
