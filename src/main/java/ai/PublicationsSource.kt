// A source of publications; built by the object graph (di.AppComponentImpl).
package ai

import rj.MirovikController

class PublicationsSource(@JvmField val mirovikController: MirovikController)
