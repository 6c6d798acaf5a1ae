// Replacement of the runtime library's base of class modules: an instance holds its runtime object.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
