// Stand-in for a.h.a.h_2: an empty type, named only by an unused interface.
package a.h.a

class h_2 {
    class c_2
}
