package d.a

typealias l_2<T> = io.reactivex.Observable<T>
