// Stand-in for the photo picker's result (k.a.a.c.j_2): a().originalPath is the picked picture's file.
package k.a.a.c

class j_2(private val image: Image) {
    class Image(val originalPath: String)

    fun a() = image
}
