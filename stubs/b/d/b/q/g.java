// Stand-in for the Firebase component that DialogMeaning fetches from FirebaseApp; which component
// it is cannot be told, so c() does nothing.
package b.d.b.q;

public class g {

    public void c() {
    }
}
