// Stand-in for TakePhoto's result: image.originalPath is the picked picture's file.
package org.devio.takephoto.model

class TImage(val originalPath: String)

class TResult(val image: TImage)
