// Stand-in for a library's member-less marker interface that ParkingRecordFragmentBinder
// implements under the shrunk name d.b.a.a.a_2; the library it comes from can't be told.
package d.b.a.a;

public interface a_2 {
}
