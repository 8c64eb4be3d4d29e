#!/usr/bin/env python3
"""Stand-in for the version server that SplashActivity asks: it answers the version check's
request with the version given when it starts.

    python3 stubs/version_server.py VERSION [PORT]    (PORT defaults to 80)
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

PATH = '/_android/_leyes/get.seguro.version.php'


class VersionHandler(BaseHTTPRequestHandler):
    def do_POST(self):
        self.rfile.read(int(self.headers.get('Content-Length') or 0))
        body = VERSION.encode('iso-8859-1') if self.path == PATH else b''
        self.send_response(200 if body else 404)
        self.send_header('Content-Type', 'text/plain; charset=iso-8859-1')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    VERSION = sys.argv[1]
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 80
    print('version server answers %s on port %d' % (VERSION, port), flush=True)
    HTTPServer(('127.0.0.1', port), VersionHandler).serve_forever()
