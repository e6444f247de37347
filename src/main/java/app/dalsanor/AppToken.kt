// AppToken: the app's token for the publisher's web links (the KyM viewer's link extender holds it).
package app.dalsanor

class AppToken
