// Stand-in for the database library's record base class. It holds nothing: the stand-in Realm
// stores subclasses whole, so a stored class must also implement java.io.Serializable.
package io.realm;

public abstract class RealmObject {
}
