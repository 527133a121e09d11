package d.a.a0

typealias g_2<T> = io.reactivex.functions.Consumer<T>
